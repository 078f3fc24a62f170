package com.velrivel.draft.support

/**
 * Input rules shared by the account forms.
 */
object RegexUtils {

    /**
     * At least 8 characters with at least one letter and one digit.
     */
    val passwordRegex = Regex("^(?=.*[A-Za-z])(?=.*\\d).{8,}$")
}
