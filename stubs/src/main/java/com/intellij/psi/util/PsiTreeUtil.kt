// Stand-in for the host IDE's API: tree look-ups.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

/**
 * getParentOfType climbs past files; the IDE's stops.
 */
object PsiTreeUtil {
    /** The nearest ancestor of [element], not [element] itself, that is a [type]. */
    fun <T : PsiElement> getParentOfType(element: PsiElement?, type: Class<T>): T? =
        generateSequence(element?.parent) { it.parent }.filterIsInstance(type).firstOrNull()

    fun <T : PsiElement> getChildOfType(element: PsiElement?, type: Class<T>): T? =
        element?.children?.filterIsInstance(type)?.firstOrNull()
}
