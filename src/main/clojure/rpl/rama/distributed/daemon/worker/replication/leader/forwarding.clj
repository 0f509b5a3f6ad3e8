;; Sends the replog entries each in-sync follower has not been sent yet, through the worp client.
;; Followers' answers go to the leader's registered event handler.
(ns rpl.rama.distributed.daemon.worker.replication.leader.forwarding
  (:require [rpl.rama.api2.logging :as logging]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.events :as revents]
            [rpl.rama.distributed.daemon.worker.replication.leader.cached-isr-set :as cisr-set]
            [rpl.rama.distributed.daemon.worker.replication.leader.fetch-state :as fetch-state]
            [rpl.rama.distributed.daemon.worker.replication.leader.impl :as limpl]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.worp.client :as worp-client]
            [rpl.rama.util.watchable-promise :as wp]))

;; sent: replica id -> the next offset to send it
(defrecord LeaderForwarding [sent])

;; sent starts empty, so each follower's first send starts from the offset it reported, or from 0.
(defn mk-LeaderForwarding [] (->LeaderForwarding (atom {})))

(defn inform-of-more-work!
  [{:keys [sent]}]
  ;; Captured here because answer callbacks run off the task thread and must restore its context
  ;; before handing the answer to the leader.
  (let [ctx (d/thread-context)]
    (doseq [replica-id (cisr-set/isr-followers)
            :let [from (max (get @sent replica-id 0) (fetch-state/follower-next-entry-offset replica-id))
                  entries (replog-api/entries (rcommon/replog) from)]
            :when (seq entries)]
      ;; The bookmark moves past the last entry before the send completes, so a second call before
      ;; the answer does not resend those entries. A failed send is only logged, and the bookmark
      ;; stays where it is.
      (swap! sent assoc replica-id (inc (:offset (last entries))))
      (wp/watch (fn [answer]
                  (d/with-thread-context ctx
                    (if (wp/failed? answer)
                      (logging/debug "forwarding failed" {:replica-id replica-id :error (ex-message answer)})
                      (revents/receive-follower-event! answer))))
                (worp-client/send-with-callback!
                 (d/thread-global-worp-client)
                 (worp-client/module-local-target)
                 ;; Targets the same task on the follower's replica.
                 (worp-client/task-replica (d/task-thread-id) replica-id)
                 (revents/receive-event-for {:event :append-entries
                                             :entries (vec entries)
                                             :leader-offsets (limpl/leader-offsets replica-id from)})
                 d/LOW-LATENCY-CATEGORY)))))

(defn receive-follower-offsets
  "A follower that reports entries beyond what was sent is sent from there on."
  [{:keys [sent]} replica-id _out-of-sync-send-id offsets _receive-stopwatch]
  ;; fnil max 0 keeps the bookmark from moving back. With 4 sent, a report of 6 moves it to 6; a
  ;; report of 2 leaves it at 4.
  (swap! sent update replica-id (fnil max 0) (:next-entry-offset offsets 0)))
