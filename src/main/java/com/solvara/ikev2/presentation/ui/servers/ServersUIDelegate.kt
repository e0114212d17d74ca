/*
 * Callback through which a server list reports the server a user tapped.
 */
package com.solvara.ikev2.presentation.ui.servers

import com.solvara.ikev2.data.remote.model.ServerObject

interface ServersUIDelegate {
    fun handleServerClicked(server: ServerObject)
}
