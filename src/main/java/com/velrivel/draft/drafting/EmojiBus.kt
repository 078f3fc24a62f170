/*
 * Holds three RxJava PublishSubjects that relay emoji events: long-click indexes, emoji-and-pick
 * selections and reaction responses, each reaching only subscribers present when it is emitted.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.api.responses.EmojiReactResponse

import rx.subjects.PublishSubject

class EmojiBus {
    val longClickBus: PublishSubject<Int> = PublishSubject.create()
    val emojiSelectBus: PublishSubject<EmojiAndPick> = PublishSubject.create()
    val emojiPusherResponseBus: PublishSubject<EmojiReactResponse> = PublishSubject.create()
}
