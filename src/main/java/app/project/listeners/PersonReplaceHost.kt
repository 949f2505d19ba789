package app.project.listeners

import com.calvirex.module_project.ui.ProjectPersonActivity

/** Hands the people screen to the cancel-replacement action kept outside it. */
class PersonReplaceHost(val activity: ProjectPersonActivity)
