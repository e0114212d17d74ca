package com.solvara.ikev2.presentation.ui.invite

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.solvara.ikev2.data.remote.RecordSetEmptyException
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.presentation.base.BaseViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * A ViewModel for managing the state of the Members screen, including pagination of member data.
 *
 * This ViewModel is responsible for fetching and providing paginated data for members.
 * It uses a [Pager] to create a stream of [UserObject] items, allowing the UI to load
 * members as the user scrolls.
 *
 * @param userRepository An instance of [UserRepository] to handle data fetching.
 */
class MembersViewModel @Inject constructor(
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * The flow of paginated member data, created lazily on first access.
     *
     * This property uses [Pager] and [PagingConfig] to create a paginated stream of member data.
     * The `cachedIn` operator caches the data stream in the [viewModelScope] and shares it among collectors.
     */
    val flow: Flow<PagingData<UserObject>> by lazy {
        // Paging needs a new source after each invalidation, so the factory builds a fresh
        // instance every time.
        Pager(
            config = PagingConfig(pageSize = 10), // Defines the size of each page of data to load.
            pagingSourceFactory = { MembersPagingSource() } // Factory to create the paging source.
        ).flow.cachedIn(viewModelScope)
    }


    /**
     * A [PagingSource] for loading pages of [UserObject] data.
     *
     * This class implements the logic for loading a page of data given a key (which is the page number).
     * It's responsible for requesting the invitee list from the repository, reading the response, and
     * determining the next and previous page keys.
     */
    inner class MembersPagingSource: PagingSource<Int, UserObject>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserObject> {
            try {
                // Pages are 1-based; the initial load and a null refresh key both start at page 1.
                val page = params.key ?: 1
                val response = userRepository.getInviteeList(page)
                val data = response.data
                return if (arrayOf(0, 404).contains(response.code)) {
                    // A 404 is taken as "no more pages" and yields a final page, not an error.
                    val nextPage =
                        if (response.code == 404) null
                        else {
                            val records = response.data?.records?.size ?: 0
                            // A full page (record count at least the server's limit) means more
                            // may follow; a short page ends the list. Example: limit 10, 10
                            // records on page 3 gives next key 4, while 7 records gives no next
                            // key.
                            if (records >= (data?.limit ?: 0)) page + 1 else null
                        }
                    LoadResult.Page(
                        data = data?.records ?: emptyList(),
                        prevKey = null,
                        nextKey = nextPage
                    )
                } else {
                    // Any other code becomes an error whose message carries the code and the
                    // requested page.
                    LoadResult.Error(RecordSetEmptyException("${response.code}: ${page}"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, UserObject>): Int? {
            return state.anchorPosition?.let { anchorPosition ->
                val anchorPage = state.closestPageToPosition(anchorPosition)
                // Since prevKey is always null here, this resolves through nextKey - 1. A last
                // page (no nextKey) gives null, so the refresh restarts from page 1.
                anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }
        }
    }
}
