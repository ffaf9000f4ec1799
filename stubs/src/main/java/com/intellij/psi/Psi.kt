// Stand-in for the host IDE's PSI API: one tree element is both the PSI element and its AST node.
package com.intellij.psi

import com.intellij.lang.ASTNode
import com.intellij.psi.tree.IElementType

interface PsiElement {
    val parent: PsiElement?
    val firstChild: PsiElement?
    val children: Array<PsiElement>
    val containingFile: PsiFile
    val node: ASTNode
    val text: String
    /** Offsets in the file, from the element's first character to its last. */
    val textRange: IntRange
    fun replace(newElement: PsiElement): PsiElement
    fun copy(): PsiElement
}

interface PsiNamedElement : PsiElement {
    val name: String? get() = firstChild?.text
}

interface PsiFile : PsiElement {
    val name: String

    /** The leaf that holds the character at [offset], or null past the end. */
    fun findElementAt(offset: Int): PsiElement? {
        var element: PsiElement = this
        while (element.children.isNotEmpty()) element = element.children.firstOrNull { offset in it.textRange } ?: return null
        return element
    }
}

/** A leaf holds its text; any other element's text is its children's. */
open class TreeElement(override val elementType: IElementType, private val leafText: String? = null) : PsiElement, ASTNode {
    private var up: TreeElement? = null
    private val kids = ArrayList<TreeElement>()
    /** False once replaced: the host refuses to use an invalid element. */
    private var valid = true

    override val parent: PsiElement? get() = up
    /**
     * Throws at the root, where IntelliJ gives null.
     */
    override val treeParent: ASTNode get() = up!!
    override val firstChild: PsiElement? get() = kids.firstOrNull()
    /**
     * Throws on a leaf, where IntelliJ gives null.
     */
    override val firstChildNode: ASTNode get() = kids.first()
    override val children: Array<PsiElement> get() = kids.toTypedArray()
    override val containingFile: PsiFile get() = this as? PsiFile ?: up!!.containingFile
    override val node: ASTNode get() = this
    override val psi: PsiElement get() = this
    override val text: String get() = leafText ?: kids.joinToString("") { it.text }

    override val textRange: IntRange
        get() {
            val start = up?.let { p -> p.textRange.first + p.kids.takeWhile { it !== this }.sumOf { it.text.length } } ?: 0
            return start until start + text.length
        }

    override fun getChildren(filter: Set<IElementType>?): Array<ASTNode> =
        kids.filter { filter == null || it.elementType in filter }.toTypedArray()

    override fun findChildByType(type: IElementType): ASTNode? = kids.firstOrNull { it.elementType == type }

    override fun replaceChild(oldChild: ASTNode, newChild: ASTNode) {
        kids[kids.indexOf(oldChild)] = (newChild as TreeElement).also { it.up = this }
        (oldChild as TreeElement).valid = false
    }

    override fun replace(newElement: PsiElement): PsiElement =
        (newElement as TreeElement).copy().also { up!!.replaceChild(this, it) }

    fun add(child: TreeElement) {
        kids += child
        child.up = this
    }

    override fun copy(): TreeElement {
        check(valid) { "$elementType was replaced and is invalid" }
        return if (leafText != null) TreeElement(elementType, leafText) else elementType.create().also { c -> kids.forEach { c.add(it.copy()) } }
    }
}
