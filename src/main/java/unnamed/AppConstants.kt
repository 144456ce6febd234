/*
 * Holds a shared TAG string, decoded once when the object initializes.
 */
package unnamed

import com.syvetor.vipgift.StringDecoder

/**
 * 应用相关常量
 */
object AppConstants {

    @JvmField
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
