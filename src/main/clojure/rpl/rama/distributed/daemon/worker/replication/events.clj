;; Events between a leader and its followers. Followers answer with
;; {:replica-id :out-of-sync-send-id :offsets {:next-entry-offset :next-applied-offset}}, which
;; receive-follower-event! hands to the handler registered by the leader.
(ns rpl.rama.distributed.daemon.worker.replication.events
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]))

(defrecord LeaderOffsets [next-applied-offset min-available-offset epoch in-isr? first-forwarded-offset])

(defn ->valid-LeaderOffsets [next-applied-offset min-available-offset epoch in-isr? first-forwarded-offset]
  (->LeaderOffsets next-applied-offset min-available-offset epoch in-isr? first-forwarded-offset))

(defn register-as-leader! [handler]
  (reset! (:leader-event-handler (rcommon/thread-replication-context)) handler))

(defn unregister-as-leader! []
  (reset! (:leader-event-handler (rcommon/thread-replication-context)) nil))

(defn receive-follower-event!
  "Hands a follower's answer to the registered leader handler; dropped when none is registered."
  [follower-event]
  (when-let [handler @(:leader-event-handler (rcommon/thread-replication-context))]
    (handler follower-event)))

(defn mk-await-isr-apply-offset []
  {:event :await-isr-apply-offset
   :leader-replica-id (d/this-replica-id)
   :isr-apply-offset (rcommon/isr-apply-offset)})

;; The fragment a follower runs to receive the event: it calls the follower's handler with the
;; event and emits the answer.
(deframafn receive-event-for [*event]
  (<<% %event [*follower-handler]
    (*follower-handler *event :> *answer)
    (:> *answer))
  (:> %event))
