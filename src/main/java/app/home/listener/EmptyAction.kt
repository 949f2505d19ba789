/*
 * A callback that does nothing, for places that need a ()->Unit with no work.
 */
package app.home.listener

/**
 * 空函数
 */
object EmptyAction : ()->Unit{
    override fun invoke(): Unit{
    }
}
