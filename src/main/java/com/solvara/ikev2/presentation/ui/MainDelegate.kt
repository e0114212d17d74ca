/*
 * Declares starting a plan by package index or by package id, with a Boolean result reported to
 * block.
 */
package com.solvara.ikev2.presentation.ui

interface MainDelegate {
    fun startPlan(
        billingDriver: String,
        packageIndex: Int,
        block: (Boolean) -> Unit
    )

    fun startPlan(
        billingDriver: String,
        packageId: String,
        block: (Boolean) -> Unit
    )
}
