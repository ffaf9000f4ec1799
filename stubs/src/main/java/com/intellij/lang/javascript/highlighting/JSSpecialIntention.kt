// Stand-in for the host IDE's API: marks an intention that the IDE lists apart.
package com.intellij.lang.javascript.highlighting

interface JSSpecialIntention
