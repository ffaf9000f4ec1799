// Stand-in for the host IDE's API: gives the data context of a component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component

object DataManager {
    @JvmStatic
    fun getInstance() = this

    fun getDataContext(component: Component?) = DataContext(component)
}
