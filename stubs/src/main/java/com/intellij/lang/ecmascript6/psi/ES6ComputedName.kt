// Stand-in for the host IDE's API: a computed property name, `[expression]`.
package com.intellij.lang.ecmascript6.psi

import com.intellij.lang.javascript.psi.JSElement
import com.intellij.lang.javascript.psi.JSExpression
import com.intellij.psi.util.PsiTreeUtil

interface ES6ComputedName : JSElement {
    val expression: JSExpression? get() = PsiTreeUtil.getChildOfType(this, JSExpression::class.java)
}
