/*
 * Mutable request settings filled in after construction; url, params and paramsj start null, and
 * isPost defaults to true.
 */
package com.jalvario.variable

import org.json.JSONObject

class Var_request {
    var code_request: Int = 0
    var url: String? = null
    var params: Map<String, String>? = null
    var paramsj: JSONObject? = null
    var showProgress: Boolean = false
    var isPost: Boolean = true
}
