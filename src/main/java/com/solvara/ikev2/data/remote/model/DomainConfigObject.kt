/*
 * Versioned domain configuration whose domain section is nullable and defaults to null.
 */
package com.solvara.ikev2.data.remote.model

data class DomainConfigObject(
    val version:    Int,
    val version_date: String?,
    val domain: DomainObj? = null
)
