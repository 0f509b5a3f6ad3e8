;; What replicated objects provide to replication.
(ns rpl.rama.distributed.daemon.worker.replication.spi)

;; Each method returns the key under which replication records that object's durations, failures or
;; replog entry sizes.
(defprotocol Replicable
  (duration-metric-collector [replicable])
  (failure-metric-collector [replicable])
  (replog-entry-size-metric-collector [replicable]))

(defprotocol LeadershipAware
  (initialise-for-leadership [pstate] "Prepares a local partitioned state for its replica leading."))

(defn log-value
  "A replog entry as logged: its replicated data shown by type."
  [entry]
  ;; The data is replaced by its class, so a large value is never logged. For example, a String
  ;; payload logs as java.lang.String.
  (update entry :replicated-data type))
