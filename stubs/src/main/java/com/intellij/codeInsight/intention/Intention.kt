// Stand-in for the host IDE's API: marks that order an intention low or high in the list.
package com.intellij.codeInsight.intention

interface LowPriorityAction

interface HighPriorityAction
