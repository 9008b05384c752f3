/*
 * Gson response envelope with comments; list is empty when the field is absent.
 */
package com.ixdalio.rx.network.common

import com.ixdalio.rx.network.BaseModel

class CommentModel(val list: List<Comment> = ArrayList()) : BaseModel()
