/*
 * Sorts the members of a JS object literal or a TypeScript object type by name. The predicate
 * allows this only for two or more members that all have a name and are not already in order.
 * processIntention reads the members twice, sorts one array, and replaces each out-of-place slot
 * with a copy of its sorted member. Copies are made before any replacement, formatting is held off
 * during the swaps, and one reformat follows.
 */
package org.intellij.idea.lang.javascript.intention.`object`

import com.intellij.codeInspection.util.IntentionFamilyName
import com.intellij.codeInspection.util.IntentionName
import com.intellij.lang.ecmascript6.psi.ES6ComputedName
import com.intellij.lang.javascript.psi.JSElement
import com.intellij.lang.javascript.psi.JSFunctionProperty
import com.intellij.lang.javascript.psi.JSLiteralExpression
import com.intellij.lang.javascript.psi.JSObjectLiteralExpression
import com.intellij.lang.javascript.psi.JSProperty
import com.intellij.lang.javascript.psi.ecma6.JSComputedPropertyNameOwner
import com.intellij.lang.javascript.psi.ecma6.TypeScriptObjectType
import com.intellij.lang.javascript.psi.ecma6.TypeScriptTypeMember
import com.intellij.lang.javascript.psi.impl.JSElementPredicate
import com.intellij.lang.javascript.refactoring.FormatFixer
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.PostprocessReformattingAspect
import org.intellij.idea.lang.javascript.intention.JSIntention
import org.intellij.idea.lang.javascript.intention.JSIntentionBundle
import org.jetbrains.annotations.Nls

class JSSortPropertiesIntention : JSIntention() {
    @Nls(capitalization = Nls.Capitalization.Sentence)
    @IntentionName
    override fun getText(): String = JSIntentionBundle.message("object.sort-properties.display-name")

    @Nls(capitalization = Nls.Capitalization.Sentence)
    @IntentionFamilyName
    override fun getFamilyName() = JSIntentionBundle.message("object.sort-properties.family-name")

    override fun processIntention(project: Project, editor: Editor?, element: PsiElement) {
        // The `!!` relies on the element predicate having accepted this element; sortedProps is
        // sorted in place and paired by index with origProps to pick each slot's member.
        val origProps = getSortableMembers(element)!!
        val sortedProps = getSortableMembers(element)!!
        if (sortedProps.size > 1) {
            // Names compare as plain Strings, so the order is case-sensitive: b, a, C sorts to C,
            // a, b.
            sortedProps.sortWith(compareBy { getMemberName(it) })
        }
        // A replaced member is invalid, and it may still sort to a later position: copy each first.
        val copies = origProps.associateWith { it.copy() }

        // Formatting is held off during the replacements; a single reformat of the whole element
        // follows below.
        PostprocessReformattingAspect.getInstance(project).disablePostprocessFormattingInside {
            for ((origIt, sortedIt) in origProps.zip(sortedProps)) {
                // Slots whose member stays put are skipped: [c, b, a] sorted to [a, b, c] replaces
                // only the first and last slots.
                if (origIt != sortedIt) {
                    origIt.replace(copies.getValue(sortedIt))
                }
            }
        }
        FormatFixer.create(element, FormatFixer.Mode.Reformat).fixFormat()
    }

    override fun getSelectionRequirement() = SelectionRequirement.ELEMENT_COVERS_SELECTION

    override fun getElementPredicate() = JSElementPredicate { el ->
        getSortableMembers(el)?.let { canSort(it) } ?: false
    }

    private fun getSortableMembers(el: PsiElement) = when (el) {
        is JSObjectLiteralExpression -> el.properties
        is TypeScriptObjectType -> el.typeMembers
        else -> null
    }

    /**
     * Example: names a, c, b are sortable because c > b, while a, b, c have no descending pair and
     * are not; any member without a name blocks sorting.
     */
    private fun canSort(members: Array<out JSElement>) =
        members.size >= 2 &&
                members.asSequence().map { getMemberName(it) }.let {
                    it.all { name -> name != null } && it.zipWithNext().any { (l, r) -> l!! > r!! }
                }

    /**
     * An unexpected member type is logged and gives null, which makes canSort return false.
     */
    private fun getMemberName(member: JSElement): String? = when (member) {
        is JSProperty -> getJsPropName(member)
        is TypeScriptTypeMember -> getTsTypeMemberName(member)
        else -> {
            LOG.error("Unexpected member: $member")
            null
        }
    }

    /**
     * A computed key is used only for properties that are neither function properties nor
     * shorthand; all others use prop.name.
     */
    private fun getJsPropName(prop: JSProperty): String? =
        if (prop.computedPropertyName != null && prop !is JSFunctionProperty && !prop.isShorthanded)
            getComputedName(prop.computedPropertyName)
        else
            prop.name

    /**
     * A TypeScript member uses its plain name and falls back to its computed name only when it has
     * no plain name.
     */
    private fun getTsTypeMemberName(member: TypeScriptTypeMember): String? =
        member.name ?: (member as? JSComputedPropertyNameOwner)?.let { getComputedName(it.computedPropertyName) }

    /**
     * Literal keys sort by their string value, so ["b"] sorts as b; any other key expression sorts
     * by its source text, so [key] sorts as key.
     */
    private fun getComputedName(computedName: ES6ComputedName?): String? = computedName?.let {
        when (val expr = it.expression) {
            is JSLiteralExpression -> expr.stringValue
            else -> expr?.text
        }
    }

    companion object {
        private val LOG = Logger.getInstance(JSSortPropertiesIntention::class.java)
    }
}
