// Stand-in for the host IDE's API: actions registered by id, run with a data context.
package com.intellij.openapi.actionSystem

import com.intellij.ide.DataManager
import java.awt.Component
import java.awt.event.InputEvent

class DataContext(val component: Component?)

fun interface AnAction {
    fun actionPerformed(context: DataContext)
}

object ActionManager {
    @JvmStatic
    fun getInstance() = this

    private val actions = HashMap<String, AnAction>()

    fun registerAction(id: String, action: AnAction) {
        actions[id] = action
    }

    fun getAction(id: String): AnAction? = actions[id]

    /** Runs [action] with the data context of [component]; the stand-in host always runs it now. */
    fun tryToExecute(action: AnAction?, inputEvent: InputEvent?, component: Component?, place: String?, now: Boolean) {
        action?.actionPerformed(DataManager.getInstance().getDataContext(component))
    }
}
