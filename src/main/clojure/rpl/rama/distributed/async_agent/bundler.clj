;; Collects items and flushes everything pending as one bundle through flush-fn, on the system's
;; executor and in the task thread context that started it. Items left when it stops go to
;; cancel-fn. An item bundled with a slow-SLA id logs a warning when it waits longer than
;; (slow-sla-fn id) milliseconds before its flush.
(ns rpl.rama.distributed.async-agent.bundler
  (:require [rpl.rama.api2.logging :as logging]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.util.rama-component.core :as rcomponent])
  (:import [java.util.concurrent Executor]))

(defrecord Bundler [flush-fn cancel-fn slow-sla-fn pending runtime]
  rcomponent/Lifecycle
  (start [this system]
    (reset! runtime {:executor (:executor-service system) :context (d/thread-context)})
    this)
  (stop [_ _]
    (let [[old _] (reset-vals! pending [])]
      (swap! runtime assoc :stopped? true)
      (when (seq old) (cancel-fn (mapv :item old))))))

(defn mk-Bundler [flush-fn cancel-fn slow-sla-fn]
  (->Bundler flush-fn cancel-fn slow-sla-fn (atom []) (atom nil)))

(defn- flush! [{:keys [flush-fn slow-sla-fn pending runtime]}]
  (let [[items _] (reset-vals! pending [])]
    (when (and (seq items) (not (:stopped? @runtime)))
      (d/with-thread-context (:context @runtime)
        (doseq [{:keys [slow-sla bundled-at]} items
                :let [waited (quot (- (System/nanoTime) bundled-at) 1000000)]
                :when (and slow-sla (> waited (slow-sla-fn slow-sla)))]
          (logging/warn "slow replication bundle" {:slow-sla slow-sla :waited-millis waited}))
        (flush-fn (mapv :item items))))))

(defn bundle
  "Adds item to the pending bundle; the first pending item schedules a flush."
  [{:keys [pending runtime] :as b} item slow-sla]
  (let [[old _] (swap-vals! pending conj {:item item :slow-sla slow-sla :bundled-at (System/nanoTime)})]
    (when (empty? old)
      (.execute ^Executor (:executor @runtime) #(flush! b)))))

(defn num-pending-items [b]
  (count @(:pending b)))
