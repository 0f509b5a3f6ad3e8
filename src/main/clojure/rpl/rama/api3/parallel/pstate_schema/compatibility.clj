;; Decides whether a new PState schema may replace the current one without an explicit migration.
;; validate-pstate-schemas-are-compatible* dispatches on the kind of the current schema, unwrapping
;; migrated wrappers first, to a validator for that kind. Each validator either returns a value
;; when the change is allowed or throws ex-info with both schemas as data. Nested key, value and
;; field schemas recurse back through the dispatcher. Subtype checks load classes by name, so the
;; classes of both schema versions must be loadable unless *skip-subclass-validation?* is bound
;; true, which accepts those cases with a logged warning.
(ns rpl.rama.api3.parallel.pstate-schema.compatibility
  (:require [clojure.set :as set]
            [rpl.rama.api2.logging :as logging]
            [rpl.rama.api3.parallel.pstate-schema :as psch]
            [rpl.rama.api3.parallel.pstate-schema.migration :as pschm]
            [rpl.rama.util.exception :refer [throw!]]
            [rpl.rama.util.lang :as rul]))

;; When bound true, any class-loading subtype check is replaced by skip-subclass-validation, which
;; accepts the change. Checks that come earlier in each cond, such as the subindexed test or
;; identical class names, still apply.
(def ^:dynamic *skip-subclass-validation?*
  false)

;; Logs both schemas at warn level and returns true, so the cond branch that calls it counts as an
;; accepted change.
(defn- skip-subclass-validation
  [curr-schema new-schema]
  (logging/warn "Module code unavailable - skipping subclass validation"
                {:curr-schema curr-schema
                 :new-schema new-schema})
  true)

(defn- class-for-name ^Class [s]
  (rul/class-for-name s))

;; True when the class named sub-name is assignable to the class named super-name, so the same
;; class, a subclass or an implementing class all pass. For example, (subclass? "java.util.Map"
;; "java.util.HashMap") is true. A class that can't be loaded is rethrown as ex-info with the
;; original exception as cause.
(defn- subclass?
  [super-name sub-name]
  (try
    (.isAssignableFrom ^Class (class-for-name super-name)
                       ^Class (class-for-name sub-name))
    (catch ClassNotFoundException e
      (throw! (ex-info (str "ClassNotFoundException during schema validation; "
                                    "note that classes from the previous module instance "
                                    "must remain on the classpath (or use the "
                                    "ignoreConflictingPStateSchemas option")
                       {}
                       e)))))

;; True only for a value schema whose class is exactly java.lang.Object. A value schema of String
;; or any other class, or a collection schema, returns false.
(defn- object-value-schema? [schema]
  (and (psch/ValueSchema? schema) (= Object (Class/forName (:klass schema)))))

(defn- subindexed? [s]
  (psch/subindexed? s))

;; Builds the start of error messages. Vector schemas are called list schemas here.
(defn- schema-type-str [schema]
  (cond
    (psch/MapSchema? schema) "map schema"
    (psch/SetSchema? schema) "set schema"
    (psch/VectorSchema? schema) "list schema"
    (psch/FixedKeysSchema? schema) "fixed keys schema"
    (psch/ValueSchema? schema) "value schema"))

;; Handles a collection schema becoming a value schema. A subindexed collection is always rejected.
;; Otherwise the new class must be a supertype of the given interface. For example, a map schema
;; may become a value schema of java.util.Map or Object, but not java.util.HashMap, since a Map is
;; not assignable to HashMap. Returns :value on success.
(defn- compatible-value? [current-schema new-schema ^Class subclass]
  (let [new-class-name (:klass new-schema)]
    (cond (subindexed? current-schema)
          (throw! (ex-info "can't turn a subindexed schema into a value schema"
                           {:current current-schema :new new-schema}))

          *skip-subclass-validation?*
          (skip-subclass-validation current-schema new-schema)

          (subclass? new-class-name (.getName subclass))
          :value

          :else
          (throw! (ex-info (str (schema-type-str current-schema) " can only be turned into a "
                                (.getName subclass) " value schema.")
                           {:current current-schema :new new-schema})))))

;; Forward declaration, because the per-kind validators recurse through the dispatcher defined at
;; the end of the file.
(declare validate-pstate-schemas-are-compatible*)

(defn- validate-compatible-map-schemas
  "A map schema is compatible with:
  - An equivalent map schema
  - A map schema with compatible key and value schemas
  - A value schema who's class is a java.util.Map
    (provided the map is not subindexed)"
  [current-schema new-schema top-level?]
  (cond
    (= current-schema new-schema) :same

    (psch/MapSchema? new-schema)
    ;; Subindex options must match exactly. The key schema is checked first and then the value
    ;; schema. The result of the do is whatever the value-schema check returns.
    (if (= (:subindex-options current-schema) (:subindex-options new-schema))
      (do
        (validate-pstate-schemas-are-compatible* (:key-schema   current-schema) (:key-schema   new-schema))
        (validate-pstate-schemas-are-compatible* (:value-schema current-schema) (:value-schema new-schema)))
      (throw! (ex-info "subindexing options can't change."
                       {:current (:subindex-options current-schema)
                        :new (:subindex-options new-schema)})))

    top-level? (throw! (ex-info (str "top-level map schema can't be changed to another type")
                                {:current current-schema :new new-schema}))
    ;; Only nested map schemas reach here, because a top-level map was rejected by the branch
    ;; above.
    (psch/ValueSchema? new-schema) (compatible-value? current-schema new-schema java.util.Map)
    :else (throw! (ex-info (str "This map schema can only be changed to a more generic map schema"
                                ;; The value-schema hint is left out for subindexed maps, because
                                ;; compatible-value? would reject them anyway.
                                (if (subindexed? current-schema)
                                  nil
                                  " or a value schema of type java.util.Map"))
                           {:current current-schema :new new-schema}))))

(defn- validate-compatible-fixed-key-schemas
  "A map schema is compatible with:
  - An equivalent fixed keys schema
  - A fixed keys schema who's schemas are all mutually compatible"
  [current-schema new-schema]
  (cond
    (= current-schema new-schema) :same

    (psch/FixedKeysSchema? new-schema)
    ;; Fields may be added but never removed. Only current keys are iterated, so new keys need no
    ;; check.
    (let [current-keys-schema (:key->schema current-schema)
          new-keys-schema     (:key->schema new-schema)

          curr-ks (set (keys current-keys-schema))
          new-ks (set (keys new-keys-schema))

          removed-ks (set/difference curr-ks new-ks)]
      (when (not-empty removed-ks)
        (throw! (ex-info "keys in a FixedKeySchema cannot be removed."
                         {:current (keys current-keys-schema)
                          :new (keys new-keys-schema)})))
      (doseq [[k s] (:key->schema current-schema)]
        ;; Each existing field's schema must be compatible with the schema under the same key in
        ;; the new fixed keys schema.
        (validate-pstate-schemas-are-compatible* s (get new-keys-schema k))))

    (psch/MapSchema? new-schema)
    ;; Converting fixed keys to a general map. Each key's runtime type, wrapped as a value schema,
    ;; must fit the map's key schema, and every field schema must fit the single value schema. For
    ;; example, keyword keys need a key schema of clojure.lang.Keyword or Object. The doseq returns
    ;; nil when nothing throws.
    (doseq [[k s] (:key->schema current-schema)]
      (validate-pstate-schemas-are-compatible* (psch/value-schema (type k))
                                               (:key-schema new-schema))
      (validate-pstate-schemas-are-compatible* s (:value-schema new-schema)))

    :else (throw! (ex-info (str "This fixed keys schema can only be changed to a more generic fixed keys schema")
                           {:current current-schema :new new-schema}))))

(defn- validate-compatible-set-schemas
  "A set schema is compatible with:
  - An equivalent set schema
  - A set schema with compatible value schemas
  - A value schema who's class is a java.util.Set
    (provided the set is not subindexed)"
  [current-schema new-schema]
  (cond
    (= current-schema new-schema) :same

    (psch/SetSchema? new-schema)
    ;; Same rule as for maps: subindex options must match before the element schemas are compared.
    (if (= (:subindex-options current-schema) (:subindex-options new-schema))
      (validate-pstate-schemas-are-compatible* (:value-schema current-schema) (:value-schema new-schema))
      (throw! (ex-info "subindexing options can't change."
                       {:current (:subindex-options current-schema)
                        :new (:subindex-options new-schema)})))

    (psch/ValueSchema? new-schema) (compatible-value? current-schema new-schema java.util.Set)
    :else (throw! (ex-info (str "This set schema can only be changed to a more generic set schema"
                                (if (subindexed? current-schema)
                                  nil
                                  " or a value schema of type java.util.Set"))
                           {:current current-schema :new new-schema}))))

(defn- validate-compatible-list-schemas
  "A list schema is compatible with:
  - An equivalent list schema
  - A list schema with compatible value schemas
  - A value schema who's class is a java.util.List
    (provided the list is not subindexed)"
  [current-schema new-schema]
  (cond
    (= current-schema new-schema) :same

    (psch/VectorSchema? new-schema)
    ;; List schemas compare the :subindex? flag rather than the options map.
    (if (= (:subindex? current-schema) (:subindex? new-schema))
      (validate-pstate-schemas-are-compatible* (:value-schema current-schema) (:value-schema new-schema))
      (throw! (ex-info "subindexing options can't change."
                       {:current (:subindex-options current-schema)
                        :new (:subindex-options new-schema)})))

    (psch/ValueSchema? new-schema) (compatible-value? current-schema new-schema java.util.List)
    :else (throw! (ex-info (str "This list schema can only be changed to a more generic list schema"
                                (if (subindexed? current-schema)
                                  nil
                                  " or a value schema of type java.util.List"))
                           {:current current-schema :new new-schema}))))

(defn- validate-compatible-value-schemas
    "Value schemas are compatible if:
  - They're identical
  - The new schema's class is a supertype of the current schema's class
  - The new schema is a non-subindexed map-schema and the current schema is a map
  - The new schema is a non-subindexed list-schema and the current schema is a list
  - The new schema is a non-subindexed set-schema and the current schema is a set

  If the class is something that the conductor doesn't know about, we can't
  verify that it's a subtype. Converting to Object will always work, but we
  can't guarantee everything."
  [current-schema new-schema]
  ;; new-class-name stays nil when the new schema is not a value schema. That disables the two
  ;; subtype branches, so control falls through to the collection-conversion branches.
  (let [current-class-name (:klass current-schema)
        new-class-name (if (psch/ValueSchema? new-schema) (:klass new-schema))]
    (cond

      ;; Same schema
      (and (psch/ValueSchema? new-schema) (= current-class-name new-class-name))
      :same

      *skip-subclass-validation?*
      (skip-subclass-validation current-schema new-schema)

      ;; New class is a supertype of the current class
      (and new-class-name
           ;; Widening is allowed. For example, java.lang.Integer to java.lang.Number returns
           ;; :extends.
           (subclass? new-class-name current-class-name)) :extends

      ;; New schema is more specific than the current schema
      (and new-class-name
           ;; Narrowing, such as Number to Integer, is rejected because stored values may not be
           ;; instances of the narrower class.
           (subclass? current-class-name new-class-name))
      (throw! (ex-info "new value schema's type cannot become more specific"
                       {:current (:klass current-schema)
                        :new (:klass new-schema)}))

      ;; Converting a map value to a map schema
      (subclass? "java.util.Map" current-class-name)
      ;; A value whose class implements java.util.Map may become a map schema only if its key and
      ;; value schemas are both Object and it is not subindexed. Any typed key or value is rejected
      ;; because existing entries were never checked.
      (if (and (psch/MapSchema? new-schema)
               (object-value-schema? (:key-schema new-schema))
               (object-value-schema? (:value-schema new-schema))
               (not (subindexed? new-schema)))
        :map
        (throw! (ex-info "new schema must be a compatible value or map schema"
                         {:current current-schema :new new-schema})))

      ;; Converting a set value to a set schema
      (subclass? "java.util.Set" current-class-name)
      ;; Same rule for java.util.Set values becoming set schemas, with an Object element schema and
      ;; no subindexing.
      (if (and (psch/SetSchema? new-schema)
               (object-value-schema? (:value-schema new-schema))
               (not (subindexed? new-schema)))
        :set
        (throw! (ex-info "new schema must be a compatible value or set schema"
                         {:current current-schema :new new-schema})))

      ;; Converting a list value to a vector schema
      (subclass? "java.util.List" current-class-name)
      ;; Same rule for java.util.List values becoming vector schemas, with an Object element schema
      ;; and no subindexing.
      (if (and (psch/VectorSchema? new-schema)
               (object-value-schema? (:value-schema new-schema))
               (not (subindexed? new-schema)))
        :list
        (throw! (ex-info "new schema must be a compatible value or vector schema"
                         {:current current-schema :new new-schema})))

      :else (throw! (ex-info "value schema is incompatible with..."
                             {:current current-schema :new new-schema})))))

;; top-level? is optional and only the map validator uses it. The recursive calls for nested
;; schemas omit it, so nested maps may become value schemas while a top-level map may not. A
;; successful result is true, a keyword or nil. Rejection is always signalled by an exception.
(defn validate-pstate-schemas-are-compatible*
  "Validates _implicitly allowed_ schema changes, NOT migrations!"
  [current-schema new-schema & [top-level?]]
  ;; A migrated new schema short-circuits every structural check.
  (cond
    ;; New schema has been migrated, so everything is allowed.
    (pschm/MigratedSchema? new-schema) true

    ;; Remove wrapper and recur
    (pschm/MigratedSchema? current-schema)
    ;; The wrapper is unwrapped here and top-level? is kept, so a migrated top-level map is still
    ;; treated as top-level.
    (validate-pstate-schemas-are-compatible* (:schema current-schema) new-schema top-level?)

    (psch/MapSchema? current-schema)
    (validate-compatible-map-schemas current-schema new-schema top-level?)

    (psch/VectorSchema? current-schema)
    (validate-compatible-list-schemas current-schema new-schema)

    (psch/SetSchema? current-schema)
    (validate-compatible-set-schemas current-schema new-schema)

    (psch/ValueSchema? current-schema)
    (validate-compatible-value-schemas current-schema new-schema)

    (psch/FixedKeysSchema? current-schema)
    (validate-compatible-fixed-key-schemas current-schema new-schema)

    :else
    ;; Reached for any schema value that none of the type predicates recognise.
    (throw! (ex-info "An unexpected error occurred. Current schema type is unknown."
                     {:current current-schema}))))
