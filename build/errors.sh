#!/usr/bin/env bash
# Lists the compile errors of every source, the pending list's included: Kotlin's, then Java's
# (javac sees the Kotlin classes only where Kotlin compiled). Output: target/errors-kotlin.txt,
# target/errors-java.txt, and a count of each.
cd "$(dirname "$0")/.."
mvn -B -q -Dpending=all process-sources >/dev/null || exit 1
mvn -B -Dpending=all kotlin:compile@compile | grep -E '^\[(ERROR|WARNING)\] (e: )?file:' | grep -F '[ERROR]' > target/errors-kotlin.txt
mvn -B -Dpending=all compiler:compile@java-compile | grep -E '^\[ERROR\] /' | sort -u > target/errors-java.txt
wc -l target/errors-kotlin.txt target/errors-java.txt
