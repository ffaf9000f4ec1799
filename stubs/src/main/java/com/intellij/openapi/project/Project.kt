// Stand-in for the host IDE's API: the open project.
package com.intellij.openapi.project

class Project
