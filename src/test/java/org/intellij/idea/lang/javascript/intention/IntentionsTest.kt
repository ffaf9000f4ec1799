/*
 * Tests the intentions end to end through the host's own helpers. open turns the <caret> marker
 * into a caret offset, loadIntentions builds the intentions from plugin.xml, and run asks
 * isAvailable and then invoke, returning the intention's text with the file text that results. The
 * Generate and SurroundWith actions and the rename handler are replaced by recorders, so the tests
 * can check which component or file reached them.
 */
package org.intellij.idea.lang.javascript.intention

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.refactoring.rename.RenameHandler
import com.intellij.refactoring.rename.RenameHandlerRegistry
import example.loadIntentions
import example.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** Runs the intentions that plugin.xml registers as the host does, on files with a caret. */
class IntentionsTest {
    private val project = Project()
    /**
     * The caret sits on x in a property value, at offset 33 once the marker is removed, and x is
     * declared by the const on the first line.
     */
    private val objectAtX = "const x = 1;\nconst o = {c: 1, a: <caret>x};"

    /** The intention's text and the file after it ran, or null when it is not offered. */
    private fun run(intention: String, editor: Editor): Pair<String, String>? {
        // single throws unless exactly one loaded intention has this simple class name; each call
        // builds new instances, so nothing carries over between runs.
        val action = loadIntentions().single { it.javaClass.simpleName == intention }
        // Null stands for "not offered", and the file is then left as it was.
        if (!action.isAvailable(project, editor, editor.file)) return null
        action.invoke(project, editor, editor.file)
        // The text is read after invoke and depends on the case: the change-quotes intention gives
        // one text for "main" and another for an empty value.
        return action.text to editor.file.text
    }

    private fun run(intention: String, fileName: String, text: String) = run(intention, open(fileName, text))

    @Test
    fun wrapsQuotedValueInBraces() = assertEquals(
        "Wrap attribute value with braces" to "<div id={\"main\"} />;",
        run("JSXChangeAttributeQuotesIntention", "a.jsx", "<div id=\"ma<caret>in\" />;"))

    @Test
    fun removesBracesAroundString() = assertEquals(
        "Remove braces from attribute value" to "<div id='main' />;",
        run("JSXRemoveAttributeBracesIntention", "a.tsx", "<div id={'ma<caret>in'} />;"))

    @Test
    fun emptyValuesAreReplaced() {
        assertEquals("Replace quotes with braces" to "<div id={} />;", run("JSXChangeAttributeQuotesIntention", "a.jsx", "<div id=\"<caret>\" />;"))
        assertEquals("Replace braces with quotes" to "<div id=\"\" />;", run("JSXRemoveAttributeBracesIntention", "a.jsx", "<div id={<caret>} />;"))
    }

    @Test
    fun bracesStayAroundNamesAndNumbers() {
        // A name or a number in braces is not offered for removal.
        assertNull(run("JSXRemoveAttributeBracesIntention", "a.jsx", "<div id={x<caret>} />;"))
        assertNull(run("JSXRemoveAttributeBracesIntention", "a.jsx", "<div id={1<caret>} />;"))
    }

    @Test
    fun jsxIntentionsOnlyInJsxFiles() {
        // DialectDetector goes by the file extension, so in a .js file the JSX intentions are not
        // offered.
        assertNull(run("JSXChangeAttributeQuotesIntention", "a.js", "<div id=\"ma<caret>in\" />;"))
        assertNull(run("JSXRemoveAttributeBracesIntention", "a.js", "<div id={'ma<caret>in'} />;"))
    }

    @Test
    fun sortsByPlainQuotedAndComputedNames() = assertEquals(
        "const x = 1;\nconst o = {a: x, 'b': 2, [\"c\"]: 3, d: 4};",
        run("JSSortPropertiesIntention", "a.js", "const x = 1;\nconst o = {d: 4, <caret>a: x, [\"c\"]: 3, 'b': 2};")?.second)

    @Test
    fun sortsTypeScriptObjectType() = assertEquals(
        "type T = {a: number; b: string};",
        run("JSSortPropertiesIntention", "a.ts", "type T = {b: string; <caret>a: number};")?.second)

    @Test
    fun sortOfferedOnlyWhenUnsortedAndCoveringSelection() {
        // The properties are already in order, so the sort is not offered.
        assertNull(run("JSSortPropertiesIntention", "a.js", "const o = {a: 1, <caret>b: 2};"))
        // Both editors below share this file; the first run is not offered and leaves it
        // unchanged, so the second still sees b before a.
        val file = open("a.js", "const o = {b: 1, <caret>a: 2};").file
        // Caret 17 is on a and the braces span 10..21. A selection from 6 starts outside them, so
        // the sort is not offered, while 11..18 lies inside and the sort runs, each value moving
        // with its key.
        assertNull(run("JSSortPropertiesIntention", Editor(file, 17, 6..18)))
        assertEquals("const o = {a: 2, b: 1};", run("JSSortPropertiesIntention", Editor(file, 17, 11..18))?.second)
    }

    private fun assertRunsAction(intention: String, id: String) {
        // This stays null unless the registered action runs, which makes the assertSame below
        // fail.
        var context: DataContext? = null
        // ActionManager is one shared object, so this replaces any action already registered under
        // the id.
        ActionManager.getInstance().registerAction(id) { context = it }
        val editor = open("a.js", objectAtX)
        run(intention, editor)
        // This passes only if the intention ran the action with the editor's own component in the
        // data context.
        assertSame(editor.component, context?.component)
    }

    @Test
    fun generateRunsGenerateAction() = assertRunsAction("JSGenerateIntention", "Generate")

    @Test
    fun surroundWithRunsSurroundWithAction() = assertRunsAction("JSSurroundWithIntention", "SurroundWith")

    @Test
    fun renameRunsRegisteredHandlerOnFile() {
        var renamed: PsiFile? = null
        RenameHandlerRegistry.getInstance().handler = RenameHandler { _, _, file, _ -> renamed = file }
        val editor = open("a.js", objectAtX)
        run("JSRenameIntention", editor)
        assertSame(editor.file, renamed)
    }

    @Test
    fun renameNeedsResolvedNameAndHandler() {
        // Offset 1 is the semicolon. y is declared nowhere in the file, so rename is not offered,
        // although Generate still is.
        assertNull(run("JSRenameIntention", "a.js", "y<caret>;"))
        assertEquals("Generate...", run("JSGenerateIntention", "a.js", "y<caret>;")?.first)
        RenameHandlerRegistry.getInstance().handler = null
        // With the handler cleared, rename is still offered on the resolved x; it reports its text
        // and leaves the file text as it was.
        assertEquals("Rename symbol" to objectAtX.replace("<caret>", ""), run("JSRenameIntention", "a.js", objectAtX))
    }
}
