;; What the leader knows of each follower: the offsets it last reported and when.
(ns rpl.rama.distributed.daemon.worker.replication.leader.fetch-state
  (:require [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]))

(defn mk-empty-fetch-state [] (atom {}))

;; Looks up the replica under :follower->fetch-state in the replication state. Each value is an
;; atom, swapped and dereferenced below.
(defn- fetch-state [replica-id]
  (get (:follower->fetch-state @(rcommon/thread-replication-state)) replica-id))

(defn follower-replog-offsets!
  "Records a follower's offsets; a replica with no fetch state is ignored."
  [replica-id offsets receive-stopwatch]
  (when-let [fs (fetch-state replica-id)]
    ;; The offsets and the stopwatch are stored together, so both always describe the same report.
    (swap! fs assoc :offsets offsets :received receive-stopwatch)))

(defn follower-next-applied-offset [replica-id]
  (get-in @(fetch-state replica-id) [:offsets :next-applied-offset]))

(defn follower-next-entry-offset [replica-id]
  ;; Defaults to 0 until the follower has reported, so a new follower is sent the log from its
  ;; first entry.
  (get-in @(fetch-state replica-id) [:offsets :next-entry-offset] 0))

(defn followers [] (keys (:follower->fetch-state @(rcommon/thread-replication-state))))
