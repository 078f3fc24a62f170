/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.ixsafen.android.sdk.capture.network

interface NetworkComponent {
}
