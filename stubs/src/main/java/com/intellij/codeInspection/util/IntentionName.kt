// Stand-in for the host IDE's API: marks for the texts of intentions.
package com.intellij.codeInspection.util

annotation class IntentionName

annotation class IntentionFamilyName
