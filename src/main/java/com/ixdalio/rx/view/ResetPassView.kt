/*
 * Declares an interface with no members; implementing it adds nothing.
 */
package com.ixdalio.rx.view

interface ResetPassView
