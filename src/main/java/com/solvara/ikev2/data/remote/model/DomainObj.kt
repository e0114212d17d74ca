/*
 * API address list and official website, both nullable and defaulting to null.
 */
package com.solvara.ikev2.data.remote.model

data class DomainObj(
    val api: List<String>? = null,
    val official_website: String? = null
)
