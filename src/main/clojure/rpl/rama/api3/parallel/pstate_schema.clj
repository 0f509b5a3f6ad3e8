;; The kinds of PState schema: maps, sets and vectors (each optionally subindexed), fixed-keys
;; records and plain values of a class, kept by name.
(ns rpl.rama.api3.parallel.pstate-schema)

(defrecord MapSchema [key-schema value-schema subindex-options])
(defrecord SetSchema [value-schema subindex-options])
(defrecord VectorSchema [value-schema subindex? subindex-options])
(defrecord FixedKeysSchema [key->schema])
(defrecord ValueSchema [klass])

(defn MapSchema? [s] (instance? MapSchema s))
(defn SetSchema? [s] (instance? SetSchema s))
(defn VectorSchema? [s] (instance? VectorSchema s))
(defn FixedKeysSchema? [s] (instance? FixedKeysSchema s))
(defn ValueSchema? [s] (instance? ValueSchema s))

(defn subindexed? [s]
  (boolean (or (:subindex? s) (:subindex-options s))))

(defn value-schema [^Class klass]
  (->ValueSchema (.getName klass)))
