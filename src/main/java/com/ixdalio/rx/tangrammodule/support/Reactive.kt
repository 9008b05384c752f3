package com.ixdalio.rx.tangrammodule.support

import com.tmall.wireless.tangram.TangramEngine
import com.tmall.wireless.tangram.dataparser.concrete.Card
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.support.async.CardLoadSupport

/** Loads the card's data again. */
fun reactiveDoRefresh(cardLoadSupport: CardLoadSupport, card: Card) {
    card.loaded = false
    card.loading = false
    cardLoadSupport.doLoad(card)
}

/**
 * A tab of a tab card: the card named by the tab card's switchCardId now loads what the tab's
 * business data names.
 */
fun reactiveDoSwitch(cardLoadSupport: CardLoadSupport, cell: BaseCell<*>) {
    val engine = cell.serviceManager!!.getService(TangramEngine::class.java)
    val target = engine.findCardById(cell.parent.optStringParam("switchCardId")) ?: return
    target.load = cell.optJsonObjectParam("business").optString("data")
    reactiveDoRefresh(cardLoadSupport, target)
}
