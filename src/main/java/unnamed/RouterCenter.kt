package unnamed

/** ARouter-style front of RouterHelper's route table. */
object RouterCenter {
    fun getInstance() = this

    fun build(path: String) = Postcard(path)

    class Postcard(private val path: String) {
        fun navigation(): Any? = RouterHelper.instance.navigate(path)
    }
}
