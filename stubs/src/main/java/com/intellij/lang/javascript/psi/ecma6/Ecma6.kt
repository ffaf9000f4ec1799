// Stand-in for the host IDE's ECMAScript 6 and TypeScript PSI.
package com.intellij.lang.javascript.psi.ecma6

import com.intellij.lang.ecmascript6.psi.ES6ComputedName
import com.intellij.lang.javascript.psi.JSElement
import com.intellij.psi.PsiElement

interface JSComputedPropertyNameOwner : PsiElement {
    val computedPropertyName: ES6ComputedName? get() = firstChild as? ES6ComputedName
}

interface TypeScriptObjectType : JSElement {
    val typeMembers: Array<TypeScriptTypeMember> get() = children.filterIsInstance<TypeScriptTypeMember>().toTypedArray()
}

interface TypeScriptTypeMember : JSElement {
    val name: String? get() = firstChild?.text
}
