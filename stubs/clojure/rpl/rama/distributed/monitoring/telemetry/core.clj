;; Stand-in for the platform's telemetry (not part of this project): records every value
;; collected, by collector.
(ns rpl.rama.distributed.monitoring.telemetry.core)

(def collected (atom {}))

(defn collect-metric! [collector value]
  (swap! collected update collector (fnil conj []) value)
  nil)
