// Stand-in for the host IDE's API: an editor on a file, with its caret and selection as offsets.
package com.intellij.openapi.editor

import com.intellij.psi.PsiFile
import javax.swing.JComponent

class Editor @JvmOverloads constructor(val file: PsiFile, val caret: Int, val selection: IntRange? = null) {
    val component = EditorComponent(this)
}

/** The editor's Swing component, through which actions find the editor. */
class EditorComponent(val editor: Editor) : JComponent()
