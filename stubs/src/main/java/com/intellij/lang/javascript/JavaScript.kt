// Stand-in for the host IDE's JavaScript support: its bundle, its dialects, and a parser of a small
// JavaScript/JSX/TypeScript subset into the stand-in tree.
package com.intellij.lang.javascript

import com.intellij.lang.ecmascript6.psi.ES6ComputedName
import com.intellij.lang.javascript.psi.*
import com.intellij.lang.javascript.psi.ecma6.TypeScriptObjectType
import com.intellij.lang.javascript.psi.ecma6.TypeScriptTypeMember
import com.intellij.lang.javascript.types.JSXmlAttributeElementType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.TreeElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.xml.XmlElementType
import com.intellij.psi.xml.XmlTokenType

object JavaScriptBundle {
    private val messages = mapOf("javascript.rename.symbol.intention.name" to "Rename symbol")

    @JvmStatic
    fun message(key: String): String = messages.getValue(key)
}

object DialectDetector {
    /**
     * This stub decides by the file extension alone, so a .js file is never JSX here; the IDE
     * decides by the file's language dialect and its options.
     */
    fun isJSX(element: PsiElement) = element.containingFile.name.let { it.endsWith(".jsx") || it.endsWith(".tsx") }
}

private val WHITE_SPACE = IElementType("WHITE_SPACE")
private val TOKEN = IElementType("TOKEN")
private val FILE = IElementType("FILE")
private val STATEMENT = IElementType("STATEMENT") { object : TreeElement(it), JSElement {} }
internal val VARIABLE = IElementType("VARIABLE") { object : TreeElement(it), JSElement, PsiNamedElement {} }
private val LITERAL = IElementType("LITERAL") { object : TreeElement(it), JSLiteralExpression {} }
private val REFERENCE = IElementType("REFERENCE") { object : TreeElement(it), JSReferenceExpression {} }
private val OBJECT_LITERAL = IElementType("OBJECT_LITERAL") { object : TreeElement(it), JSObjectLiteralExpression {} }
private val PROPERTY = IElementType("PROPERTY") { object : TreeElement(it), JSProperty {} }
private val COMPUTED_NAME = IElementType("COMPUTED_NAME") { object : TreeElement(it), ES6ComputedName {} }
private val OBJECT_TYPE = IElementType("OBJECT_TYPE") { object : TreeElement(it), TypeScriptObjectType {} }
private val TYPE_MEMBER = IElementType("TYPE_MEMBER") { object : TreeElement(it), TypeScriptTypeMember {} }
private val JSX_TAG = IElementType("JSX_TAG") { object : TreeElement(it), JSExpression {} }
private val JSX_ATTRIBUTE = JSXmlAttributeElementType()
private val EMBEDDED_CONTENT = IElementType("EMBEDDED_CONTENT") { object : TreeElement(it), JSEmbeddedContent {} }

/**
 * Parses statements `const|let|var NAME = EXPRESSION;`, `type NAME = {NAME: TYPE; ...};` and
 * `EXPRESSION;`, where an expression is a string, a number, a name, an object literal or a
 * self-closing JSX tag. Bad input throws IllegalArgumentException with the offset.
 */
class JavaScriptParser(private val source: String) {
    private var offset = 0

    /**
     * The whole tree is built by hand from the string, and parsing stops by throwing at the first
     * error; the IDE's parser works from a lexer's tokens and keeps error elements in the tree
     * instead.
     */
    fun parseFile(name: String): JSFile {
        val file = object : TreeElement(FILE), JSFile {
            override val name = name
        }
        while (whiteSpace(file) < source.length) file.statement()
        return file
    }

    private fun TreeElement.statement() = child(STATEMENT) {
        when (val keyword = word()) {
            "const", "let", "var" -> {
                token(keyword.length)
                child(VARIABLE) {
                    name()
                    expect("=")
                    expression()
                }
                expect(";")
            }
            "type" -> {
                token(keyword.length)
                name()
                expect("=")
                child(OBJECT_TYPE) {
                    list(";", ",") {
                        child(TYPE_MEMBER) {
                            name()
                            expect(":")
                            name()
                        }
                    }
                }
                expect(";")
            }
            else -> {
                expression()
                if (at(";")) expect(";")
            }
        }
    }

    private fun TreeElement.expression() {
        whiteSpace(this)
        when (source.getOrNull(offset)) {
            '"', '\'' -> child(LITERAL) { token(stringEnd() - offset) }
            in '0'..'9' -> child(LITERAL) { token(span { it.isLetterOrDigit() || it == '.' }.length) }
            '{' -> child(OBJECT_LITERAL) { list(",") { property() } }
            '<' -> jsxTag()
            else -> child(REFERENCE) { name() }
        }
    }

    private fun TreeElement.property() = child(PROPERTY) {
        when (source.getOrNull(offset)) {
            '[' -> child(COMPUTED_NAME) {
                expect("[")
                expression()
                expect("]")
            }
            '"', '\'', in '0'..'9' -> expression()
            else -> name()
        }
        if (at(":")) {
            expect(":")
            expression()
        }
    }

    private fun TreeElement.jsxTag() = child(JSX_TAG) {
        expect("<")
        name()
        while (!at("/>")) child(JSX_ATTRIBUTE) {
            name()
            expect("=")
            child(XmlElementType.XML_ATTRIBUTE_VALUE) {
                if (source.getOrNull(offset) == '{') {
                    child(EMBEDDED_CONTENT) {
                        expect("{")
                        if (!at("}")) expression()
                        expect("}")
                    }
                } else {
                    val end = stringEnd() - 1
                    token(1, XmlTokenType.XML_ATTRIBUTE_VALUE_START_DELIMITER)
                    if (end > offset) token(end - offset, XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN)
                    token(1, XmlTokenType.XML_ATTRIBUTE_VALUE_END_DELIMITER)
                }
            }
        }
        expect("/>")
    }

    /** Adds white space, then a node of [type] that [fill] fills. */
    private fun TreeElement.child(type: IElementType, fill: TreeElement.() -> Unit) {
        whiteSpace(this)
        add(type.create().apply(fill))
    }

    /** `{ item (separator item)* separator? }` */
    private fun TreeElement.list(vararg separators: String, item: TreeElement.() -> Unit) {
        expect("{")
        while (!at("}")) {
            item()
            separators.firstOrNull { at(it) }?.let { expect(it) } ?: break
        }
        expect("}")
    }

    /** The offset after the string that starts at the offset. */
    private fun stringEnd(): Int {
        val quote = source.getOrNull(offset)
        if (quote != '"' && quote != '\'') fail("a string")
        return source.indexOf(quote, offset + 1).takeIf { it > 0 }?.plus(1) ?: fail("a closing $quote")
    }

    private fun TreeElement.name() {
        whiteSpace(this)
        token(word()?.length ?: fail("a name"))
    }

    private fun TreeElement.expect(text: String) {
        whiteSpace(this)
        if (!source.startsWith(text, offset)) fail("'$text'")
        token(text.length)
    }

    private fun TreeElement.token(length: Int, type: IElementType = TOKEN) {
        add(TreeElement(type, source.substring(offset, offset + length)))
        offset += length
    }

    /** Adds the white space at the offset to [parent]; returns the offset after it. */
    private fun whiteSpace(parent: TreeElement): Int {
        val length = span { it.isWhitespace() }.length
        if (length > 0) parent.token(length, WHITE_SPACE)
        return offset
    }

    private fun word() = span { it.isLetterOrDigit() || it == '_' || it == '$' }.takeIf { it.isNotEmpty() && !it[0].isDigit() }

    /** Whether [text] comes next, after any white space. */
    private fun at(text: String) = source.startsWith(text, offset + span { it.isWhitespace() }.length)

    private fun span(predicate: (Char) -> Boolean) = source.drop(offset).takeWhile(predicate)

    private fun fail(expected: String): Nothing = throw IllegalArgumentException("$expected expected at offset $offset")
}
