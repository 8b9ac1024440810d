/*
 * Creates the Api client that NewsFragment builds lazily on first use.
 */
package app.home.fragment

import com.brabetor.api.Api

internal object ApiFactory : Function0<Api> {
    override fun invoke(): Api = Api("YOUR_API_TOKEN")
}
