package shared.runtime.core.base.config

/** Whether the app talks to the production server; set when the base module starts. */
object EnvFlags {
    var release = false
    var production = false
}
