package br.com.welmeren.tds.sql.components.sqlbuilder;

import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.ExpressionJoinModel;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the join chain text of the FROM clause for one query model. Each table is written as a
 * "%Table:alias% " placeholder followed by its full alias, then JOIN ... ON with the join
 * conditions.
 */
public class WELMERENBirtJoinBuilder {
    public String getJoinedTablesQuery(QueryModel queryModel) {
        StringBuilder sb = new StringBuilder();
        // Duplicates are found with contains, so JoinModel equality decides whether a join counts
        // as already written.
        List<JoinModel> joinAlreadyAdded = new ArrayList<>();
        List<Table> tablesAlreadyRelated = new ArrayList<>();
        List<JoinModel> joins = new ArrayList<>(queryModel.getJoins());
        for (int index = 0; index < joins.size(); index++) {

            JoinModel joinModelTemp = joins.get(index);
            // Se essa combinação de join já foi adicionada não faz nada
            if (joinAlreadyAdded.contains(joinModelTemp)) continue;
            // A join whose tables are both outside the chain waits until a later join links it
            if (index > 0 && !tablesAlreadyRelated.contains(joinModelTemp.getSourceTable())
                    && !tablesAlreadyRelated.contains(joinModelTemp.getTargetTable())
                    && hasLaterLinkingJoin(joins, index, joinAlreadyAdded, tablesAlreadyRelated)) {
                joins.remove(index);
                joins.add(joinModelTemp);
                index--;
                continue;
            }
            sb.append("\n\t");
            // Primeiro join, então escreve o nome base da tabela de origem
            if (index == 0) {
                sb.append(getDBAlias(joinModelTemp.getSourceTable()));
                sb.append(joinModelTemp.getSourceTable().getFullAlias() + " ");
                tablesAlreadyRelated.add(joinModelTemp.getSourceTable());
            }

            // Adiciona o tipo do JOIN
            sb.append(joinModelTemp.getConnectionType().getJoin() + " ");
            Table sourceTable = joinModelTemp.getSourceTable();
            Table targetTable = joinModelTemp.getTargetTable();

            // This differs from the full alias only for a self-join. There it gets "_0" so the two
            // references have distinct aliases, e.g. "SA1" joined to itself becomes "SA1_0". The
            // ON condition below uses it for the target side.
            String targetTableAlias = targetTable.getFullAlias();

            // Se a tabela de destino for igual a tabela de origem
            if (targetTable.getFullAlias().equals(sourceTable.getFullAlias())) {
                // Adiciona _0 na tabela de destino
                targetTableAlias += "_0";
                sb.append(getDBAlias(targetTable));
                sb.append(targetTableAlias + " ON ");
            } else {
                // Verifica se a tabela de destino já está relacionada
                if (tablesAlreadyRelated.contains(targetTable)) {
                    // Esta tabela já foi relacionada então pega o ALIAS da tabela de origem
                    sb.append(getDBAlias(sourceTable));
                    // If the target is already in the chain, the source table is the one named
                    // after JOIN, and it is recorded as related from now on.
                    sb.append(sourceTable.getFullAlias() + " ON ");
                    tablesAlreadyRelated.add(sourceTable);

                } else {
                    // Usa a base name da tabela de destino
                    sb.append(getDBAlias(targetTable));
                    sb.append(targetTable.getFullAlias() + " ON ");
                    tablesAlreadyRelated.add(targetTable);
                }
            }

            // Expression joins build their own field text. The target side receives the alias so
            // the "_0" suffix of a self-join applies to it.
            if (joinModelTemp instanceof ExpressionJoinModel) {
                ExpressionJoinModel expressionJoinModel = (ExpressionJoinModel) joinModelTemp;
                sb.append(expressionJoinModel.getSourceJoinField());
                sb.append(" = ");
                sb.append(expressionJoinModel.getTargetJoinField(targetTableAlias));
            } else {
                sb.append(sourceTable.getFullAlias() + "." + joinModelTemp.getSourceFieldName() + " = ");
                sb.append(targetTableAlias + "." + joinModelTemp.getTargetFieldName() + " ");
            }

            // Adiciona o join a lista de joins já adicionados
            joinAlreadyAdded.add(joinModelTemp);


            // Procura joins com as mesmas tabelas ou com tabelas já relacionadas
            for (int indiceInterno = (index + 1); indiceInterno < joins.size(); indiceInterno++) {
                JoinModel joinModelInterno = joins.get(indiceInterno);
                // Pula os joins que já foram adicionados
                if (joinAlreadyAdded.contains(joinModelInterno)) continue;

                // A later join is merged into this ON clause as an extra AND condition when it
                // links the same pair of tables, in either direction, or two tables already in the
                // chain. It is then marked as added so the outer loop skips it.
                boolean adicionaJoin = false;
                if (hasTheSameTables(joinModelTemp, joinModelInterno)) adicionaJoin = true;
                else if (hasTablesAlreadyRelated(tablesAlreadyRelated, joinModelInterno)) adicionaJoin = true;

                // Não adiciona este join aqui pois eles não possuem as mesmas tabelas nem tabelas já relacionadas
                if (adicionaJoin == false) continue;

                sb.append("\n\t\tAND ");
                // A further condition of the same self-join names the target as the first one does.
                String innerTargetAlias = hasTheSameTables(joinModelTemp, joinModelInterno)
                        && joinModelInterno.getTargetTable().getFullAlias().equals(targetTable.getFullAlias())
                        ? targetTableAlias : joinModelInterno.getTargetTable().getFullAlias();

                // Monta a expressão para o join
                if (joinModelInterno instanceof ExpressionJoinModel) {
                    ExpressionJoinModel expressionJoinModel = (ExpressionJoinModel) joinModelInterno;
                    sb.append(expressionJoinModel.getSourceJoinField());
                    sb.append(" = ");
                    sb.append(expressionJoinModel.getTargetJoinField(innerTargetAlias));
                } else {
                    sb.append(joinModelInterno.getSourceTable().getFullAlias() + "." + joinModelInterno.getSourceFieldName() + " = ");
                    sb.append(innerTargetAlias + "." + joinModelInterno.getTargetFieldName() + " ");
                }

                // Adiciona a lista de joins já adicionados
                joinAlreadyAdded.add(joinModelInterno);
            }
        }
        return sb.toString();
    }

    /**
     * Verifica se possuem os mesmos JOINS, inclusive pode ter os lados invertidos
     */
    private boolean hasTheSameTables(JoinModel joinModel1, JoinModel joinModel2) {
        // The same instance never counts as a match against itself.
        if (joinModel1 == joinModel2)
            return false;

        // Compares by full alias and accepts A-B against A-B or B-A.
        if ((joinModel1.getSourceTable().getFullAlias().equals(joinModel2.getTargetTable().getFullAlias())
                && joinModel1.getTargetTable().getFullAlias().equals(joinModel2.getSourceTable().getFullAlias()))
                || (joinModel1.getSourceTable().getFullAlias().equals(joinModel2.getSourceTable().getFullAlias())
                && joinModel1.getTargetTable().getFullAlias().equals(joinModel2.getTargetTable().getFullAlias()))) {
            return true;
        }
        return false;
    }

    /**
     * Verifica se possui as tabelas já relacionadas
     */
    private boolean hasTablesAlreadyRelated(List<Table> tablesAlreadyRelated, JoinModel joinModel) {
        // Both ends must already be in the chain. One related end is not enough.
        if (tablesAlreadyRelated.contains(joinModel.getSourceTable()) && tablesAlreadyRelated.contains(joinModel.getTargetTable()))
            return true;
        return false;
    }

    private boolean hasLaterLinkingJoin(List<JoinModel> joins, int index, List<JoinModel> joinAlreadyAdded, List<Table> tablesAlreadyRelated) {
        for (int i = index + 1; i < joins.size(); i++) {
            JoinModel joinModel = joins.get(i);
            if (!joinAlreadyAdded.contains(joinModel) && (tablesAlreadyRelated.contains(joinModel.getSourceTable())
                    || tablesAlreadyRelated.contains(joinModel.getTargetTable())))
                return true;
        }
        return false;
    }

    private String getDBAlias(Table table) {
        StringBuilder sb = new StringBuilder();
        sb.append("%").append("Table:").append(table.getAlias()).append("% ");
        return sb.toString();
    }
}
