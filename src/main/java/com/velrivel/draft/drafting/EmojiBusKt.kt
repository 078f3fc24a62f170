/*
 * Gives the pair of two Int values sent on the emoji selection subject a name of its own.
 */
@file:JvmName("EmojiBusKt")

package com.velrivel.draft.drafting

typealias EmojiAndPick = Pair<Int, Int>
