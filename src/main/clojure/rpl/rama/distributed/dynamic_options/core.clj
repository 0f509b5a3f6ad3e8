;; Dynamic options: each option has a key and a default. A resolved options volatile holds
;; {:module {key value} :topologies {topology-id {key value}}}, and may change while running.
(ns rpl.rama.distributed.dynamic-options.core)

(defn- option [k default] {:key k :default default})

(def REPLICATION-MIN-ISR (option :replication.min.isr nil))
(def REPLICATION-APPLY-QUEUE-MAX-SIZE (option :replication.apply.queue.max.size 1000))
(def REPLICATION-BUNDLER-QUEUE-MAX-SIZE (option :replication.bundler.queue.max.size 1000))
(def REPLICATION-REPLOG-APPLY-MAX-FETCH-ENTRIES (option :replication.replog.apply.max.fetch.entries 1000))
(def BACKUP-STREAMING-CHECKPOINT-TIMEOUT-MILLIS (option :backup.streaming.checkpoint.timeout.millis 60000))
(def TOPOLOGY-MICROBATCH-PHASE-TIMEOUT-MILLIS (option :topology.microbatch.phase.timeout.millis 30000))

(defn module-option [options-vol {:keys [key default]}]
  (get-in @options-vol [:module key] default))

(defn topology-option [options-vol topology-id {:keys [key default] :as option}]
  (get-in @options-vol [:topologies topology-id key] (module-option options-vol option)))

(defn module-option-vol
  "A live view of a module option: resolved-option-value reads its current value."
  [options-vol option]
  (reify clojure.lang.IDeref
    (deref [_] (module-option options-vol option))))

(defn resolved-option-value [option-vol] @option-vol)
