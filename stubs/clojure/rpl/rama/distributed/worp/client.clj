;; Stand-in for worker-to-worker messaging (not part of this project). A client is an atom of
;; {[task-group-id replica-id] handler}: a handler stands in for a follower replica in this process,
;; a fn of an event returning its answer (or a promise of it).
(ns rpl.rama.distributed.worp.client
  (:require [rpl.rama.util.watchable-promise :as wp]))

(defn mk-worp-client [] (atom {}))

(defn register-replica! [client task-replica handler] (swap! client assoc task-replica handler))

(defn module-local-target [] :module-local)

(defn task-replica [task-group-id replica-id] [task-group-id replica-id])

(defn send-with-callback!
  "Runs the event fragment with the target replica's handler; returns a promise of its answer."
  [client _target task-replica event-fragment _category]
  (let [p (wp/watchable-promise)]
    (if-let [handler (get @client task-replica)]
      (try (event-fragment {:> #(wp/watch (partial wp/deliver! p) (wp/coerce-promise %))} handler)
           (catch Throwable e (wp/deliver! p e)))
      (wp/deliver! p (ex-info "no such replica" {:task-replica task-replica})))
    p))

(defn in-process-follower
  "A follower handler that appends the entries it is sent and answers with its offsets."
  [replica-id]
  (let [next-offset (atom 0)]
    (fn [{:keys [event entries]}]
      (when (= :append-entries event) (reset! next-offset (inc (:offset (last entries)))))
      (let [offsets {:next-entry-offset @next-offset :next-applied-offset @next-offset}]
        (if (= :append-entries event)
          {:replica-id replica-id :out-of-sync-send-id nil :offsets offsets}
          offsets)))))
