/*
 * The presenter uses this contract to hide Facebook sign-in.
 */
package com.velrivel.draft.ui.account.login.withfanduel

interface SignInWithFanDuelView {
    fun disableSignInWithFB()
}
