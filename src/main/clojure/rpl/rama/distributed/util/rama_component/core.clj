;; A system is a map of named parts. A part that satisfies Lifecycle is started in order, with
;; the system built so far, and stopped in reverse order; an injected value is a resource
;; owned elsewhere, used as is and never stopped.
(ns rpl.rama.distributed.util.rama-component.core
  (:require [rpl.rama.util.watchable-promise :as wp])
  (:import [java.util.concurrent Executor]))

(defprotocol Lifecycle
  (start [component system] "Returns the started component.")
  (stop [component system] "Stops the component without waiting for its work to finish."))

(defrecord InjectedValue [value])

(defn injected-value [v] (->InjectedValue v))

(defn system-map
  "Keys and values in start order."
  [& kvs]
  {::parts (partition 2 kvs)})

(defn- run-async [^Executor executor f]
  (let [p (wp/watchable-promise)]
    (.execute executor #(wp/deliver! p (try (f) (catch Throwable e e))))
    p))

(defn run-system-async
  "Starts the system's parts on the executor, once every value and injected value is in place;
  returns a promise of the running system."
  [system-map executor]
  (run-async executor
             (fn []
               (let [parts (::parts system-map)
                     part? #(satisfies? Lifecycle (second %))
                     system (into {::started (map first (filter part? parts))}
                                  (for [[k v] (remove part? parts)]
                                    [k (if (instance? InjectedValue v) (:value v) v)]))]
                 (reduce (fn [system [k v]] (assoc system k (start v system)))
                         system
                         (filter part? parts))))))

(defn stop-async-unclean!
  "Stops the started parts in reverse order on the executor; returns a promise of nil."
  [system executor]
  (run-async executor
             (fn []
               (doseq [k (reverse (::started system))]
                 (stop (get system k) system)))))
