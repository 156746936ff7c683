package com.telberia.device.utils.access

import androidx.annotation.Keep

/**
 * The access JSON of a client (Properties.defaultAccessJsons): the product ranges, and in each
 * range the products, that the client's app may connect to.
 */
@Keep
data class Access(val version: Int, val client: Client)

@Keep
data class Client(val name: String, val id: Int, val range: List<Range>)

@Keep
data class Range(val id: Int, val products: List<Products>)

@Keep
data class Products(val id: Int, val name: String)
