(ns rpl.rama.api3.parallel.pstate-schema.migration)

;; A schema whose data is migrated explicitly, so any change to it is allowed.
(defrecord MigratedSchema [schema])

(defn MigratedSchema? [s] (instance? MigratedSchema s))
