/*
 * Offers a static URL check that needs a host on both sides, compared ignoring case, so two
 * hostless strings never match.
 */
package co.garlatia.ias

import android.net.Uri

class Utils {
    companion object {

        /** True when both addresses name the same host. */
        fun isSameDomain(firstUrl: String, secondUrl: String): Boolean {
            val firstHost = Uri.parse(firstUrl).host
            return firstHost != null && firstHost.equals(Uri.parse(secondUrl).host, ignoreCase = true)
        }

    }
}
