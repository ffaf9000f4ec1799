// Stand-in for the host IDE's API: the stand-in host has no code style, so there is no formatting to hold back.
package com.intellij.psi.impl.source

import com.intellij.openapi.project.Project

object PostprocessReformattingAspect {
    fun getInstance(project: Project) = this

    fun disablePostprocessFormattingInside(runnable: () -> Unit) = runnable()
}
