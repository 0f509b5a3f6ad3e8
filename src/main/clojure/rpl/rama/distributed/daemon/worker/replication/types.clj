;; Defines the records that move through replication. A replog entry holds an offset, a task id and
;; data. A persisted entry pairs that entry with its byte size. A replication request carries
;; promises for the logged entry and for its application. A leader apply request carries an offset
;; and a promise. The ->valid- constructors pass their arguments straight to the record
;; constructors. A replica's state lives in one atom, and each setter swaps in a single key and
;; returns nil.
(ns rpl.rama.distributed.daemon.worker.replication.types)

(defrecord ReplogEntry [offset task-id replicated-data])
(defrecord PersistedReplogEntry [replog-entry num-bytes])
(defrecord ReplicationRequest [replicated-data task-id replog-entry-promise applied-promise])
(defrecord LeaderApplyRequest [offset applied-promise])

(defn ->valid-ReplogEntry [offset task-id replicated-data]
  (->ReplogEntry offset task-id replicated-data))

(defn ->valid-PersistedReplogEntry [entry num-bytes]
  (->PersistedReplogEntry entry num-bytes))

(defn ->valid-ReplicationRequest [replicated-data task-id replog-entry-promise applied-promise]
  (->ReplicationRequest replicated-data task-id replog-entry-promise applied-promise))

(defn ->valid-LeaderApplyRequest [offset applied-promise]
  (->LeaderApplyRequest offset applied-promise))

;; A replica's replication state: an atom of
;; {:follower->fetch-state :replication-started? :current-leader-epoch
;;  :became-leader-end-offset :current-leader-start-time-millis}
(defn mk-State [] (atom {:follower->fetch-state {} :replication-started? false}))

(defn State-follower->fetch-state! [state m] (swap! state assoc :follower->fetch-state m) nil)

(defn State-replication-started?! [state v] (swap! state assoc :replication-started? v) nil)
