;; Tests the PState schema compatibility check on pairs of current and new schemas. ok returns the
;; validator's result. err returns :accepted when the check passes, or the ExceptionInfo message
;; when it rejects. The tests cover accepted changes with their result values, rejected changes
;; with their messages, and migrated or unloadable value schemas.
(ns rpl.rama.api3.parallel.pstate-schema.compatibility-test
  (:require [clojure.test :refer [deftest is testing]]
            [rpl.rama.api3.parallel.pstate-schema :as p]
            [rpl.rama.api3.parallel.pstate-schema.compatibility :as c]
            [rpl.rama.api3.parallel.pstate-schema.migration :as m]))

(def v p/value-schema)
;; The optional third argument is the top-level flag; when omitted it is nil.
(defn ok [cur new & [top?]] (c/validate-pstate-schemas-are-compatible* cur new top?))
(defn err [cur new & [top?]]
  ;; Only ExceptionInfo is caught, so any other exception fails the test instead of becoming a
  ;; message.
  (try (ok cur new top?) :accepted (catch clojure.lang.ExceptionInfo e (ex-message e))))

(deftest accepted-changes
  (testing "each kind"
    (is (= :same (ok (p/->MapSchema (v String) (v Long) {:k 1}) (p/->MapSchema (v String) (v Long) {:k 1}) true)))
    ;; Widening the value type from Integer to Number under an unchanged key is accepted as
    ;; :extends.
    (is (= :extends (ok (p/->MapSchema (v String) (v Integer) nil) (p/->MapSchema (v String) (v Number) nil) true)))
    (is (= :value (ok (p/->MapSchema (v String) (v Long) nil) (v java.util.Map))))
    (is (= :extends (ok (p/->SetSchema (v Integer) nil) (p/->SetSchema (v Object) nil))))
    (is (= :extends (ok (p/->VectorSchema (v Long) false nil) (p/->VectorSchema (v Number) false nil))))
    ;; Adding a fixed key while widening an existing one returns nil, as does replacing fixed keys
    ;; with a keyword-to-Object map.
    (is (nil? (ok (p/->FixedKeysSchema {:a (v Long)}) (p/->FixedKeysSchema {:a (v Number) :b (v String)}))))
    (is (nil? (ok (p/->FixedKeysSchema {:a (v Long)}) (p/->MapSchema (v clojure.lang.Keyword) (v Object) nil)))))
  (testing "value becoming a collection"
    ;; A value schema whose class is a Java collection may become the matching collection schema,
    ;; and the result names which kind.
    (is (= :map (ok (v java.util.HashMap) (p/->MapSchema (v Object) (v Object) nil))))
    (is (= :set (ok (v java.util.HashSet) (p/->SetSchema (v Object) nil))))
    (is (= :list (ok (v java.util.ArrayList) (p/->VectorSchema (v Object) false nil))))))

(deftest rejected-changes
  (is (= "subindexing options can't change."
         (err (p/->MapSchema (v String) (v Long) {:a 1}) (p/->MapSchema (v String) (v Long) nil))))
  (is (= "subindexing options can't change."
         (err (p/->VectorSchema (v Long) true {}) (p/->VectorSchema (v Long) false nil))))
  (is (= "keys in a FixedKeySchema cannot be removed."
         (err (p/->FixedKeysSchema {:a (v Long) :b (v Long)}) (p/->FixedKeysSchema {:a (v Long)}))))
  (is (= "top-level map schema can't be changed to another type"
         (err (p/->MapSchema (v String) (v Long) nil) (v Object) true)))
  (is (= "can't turn a subindexed schema into a value schema"
         (err (p/->SetSchema (v Long) {}) (v Object))))
  ;; Narrowing a value type, here Number to Integer, is rejected, while widening is accepted above.
  (is (= "new value schema's type cannot become more specific" (err (v Number) (v Integer))))
  (is (= "value schema is incompatible with..." (err (v String) (v Long))))
  (is (= "new schema must be a compatible value or map schema"
         ;; A HashMap value schema may not become a map whose key type is narrower than Object, nor
         ;; one whose values are subindexed sets.
         (err (v java.util.HashMap) (p/->MapSchema (v String) (v Object) nil))))
  (is (= "new schema must be a compatible value or map schema"
         (err (v java.util.HashMap) (p/->MapSchema (v Object) (p/->SetSchema (v Object) nil) nil)))))

(deftest migrated-and-unloadable-schemas
  ;; A MigratedSchema as the new schema is accepted even though String and Long are unrelated.
  (is (true? (ok (v String) (m/->MigratedSchema (v Long)))))
  (is (= :extends (ok (m/->MigratedSchema (v Integer)) (v Number))))
  ;; Value schemas naming classes that can't be loaded fail with ClassNotFoundException, unless
  ;; *skip-subclass-validation?* is bound to true.
  (is (re-find #"ClassNotFoundException" (err (p/->ValueSchema "no.such.Klass") (p/->ValueSchema "no.such.Other"))))
  (binding [c/*skip-subclass-validation?* true]
    (is (true? (ok (p/->ValueSchema "no.such.Klass") (p/->ValueSchema "no.such.Other"))))))
