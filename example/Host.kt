// The host's part: loads the intentions that META-INF/plugin.xml registers, opens FILE at its <caret>
// marker, prints the texts of those available there and, given INTENTION (a class name), runs it.
package example

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.lang.javascript.JavaScriptParser
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorComponent
import com.intellij.openapi.project.Project
import com.intellij.refactoring.rename.RenameHandler
import com.intellij.refactoring.rename.RenameHandlerRegistry
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/** Opens [text], whose `<caret>` marker gives the caret, as a file named [name]. */
fun open(name: String, text: String): Editor {
    val caret = text.indexOf("<caret>")
    require(caret >= 0) { "the file has no <caret> marker" }
    // Every marker is removed, yet the first one's index is already the caret's offset in the
    // cleaned text: "ab<caret>c" gives caret 2 in "abc".
    return Editor(JavaScriptParser(text.replace("<caret>", "")).parseFile(name), caret)
}

/** Makes each intention that META-INF/plugin.xml registers. */
fun loadIntentions(): List<PsiElementBaseIntentionAction> {
    // A missing resource gives null here, and DocumentBuilder.parse then throws
    // IllegalArgumentException.
    val pluginXml = Editor::class.java.getResourceAsStream("/META-INF/plugin.xml")
    val classNames = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml).getElementsByTagName("className")
    return (0 until classNames.length).map {
        // Each class needs a no-argument constructor and must extend
        // PsiElementBaseIntentionAction, or this throws.
        Class.forName(classNames.item(it).textContent.trim()).getDeclaredConstructor().newInstance() as PsiElementBaseIntentionAction
    }
}

fun main(args: Array<String>) {
    // The IDE's own Generate, Surround With and rename are dialogs; these say what they were asked to do.
    for (id in listOf("Generate", "SurroundWith")) {
        ActionManager.getInstance().registerAction(id, AnAction { context ->
            val editor = (context.component as EditorComponent).editor
            println("$id action ran on ${editor.file.name} at offset ${editor.caret}")
        })
    }
    RenameHandlerRegistry.getInstance().handler = RenameHandler { _, editor, file, _ ->
        println("Rename handler ran on ${file.name} at offset ${editor.caret}")
    }

    val project = Project()
    // Only the file's name goes in, and its extension decides the dialect, such as whether JSX
    // intentions apply.
    val editor = open(File(args[0]).name, File(args[0]).readText())
    val available = loadIntentions().filter { it.isAvailable(project, editor, editor.file) }
    available.forEach { println(it.text) }
    val chosen = args.getOrNull(1) ?: return
    // Matched by simple class name among the available intentions only, so a registered but
    // unavailable one gets this message.
    val intention = available.firstOrNull { it.javaClass.simpleName == chosen } ?: return println("$chosen is not available here")
    intention.invoke(project, editor, editor.file)
    println(editor.file.text)
}
