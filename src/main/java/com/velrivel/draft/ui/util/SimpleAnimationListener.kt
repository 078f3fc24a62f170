package com.velrivel.draft.ui.util

import android.animation.Animator
import android.view.animation.Animation

/**
 * Gives empty bodies for every callback of both the Animator listener and the view Animation
 * listener. A subclass overrides only what it needs, and one object works with either animation
 * system.
 */
abstract class SimpleAnimationListener: Animator.AnimatorListener, Animation.AnimationListener {

    override fun onAnimationRepeat(animator: Animator?) {}

    override fun onAnimationEnd(animator: Animator?) {}

    override fun onAnimationCancel(animator: Animator?) {}

    override fun onAnimationStart(animator: Animator?) {}

    /**
     * These overloads differ from the Animator ones only by parameter type.
     */
    override fun onAnimationRepeat(p0: Animation?) {}

    override fun onAnimationEnd(p0: Animation?) {}

    override fun onAnimationStart(p0: Animation?) {}
}
